<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Вход</title>
</head>
<body>
<h1>Вход в систему</h1>
<%@ include file="messages.jspf" %>
<form method="post" action="<c:url value='/j_spring_security_check'/>">
    <p><label>Логин: <input type="text" name="j_username" autofocus></label></p>
    <p><label>Пароль: <input type="password" name="j_password"></label></p>
    <p><button type="submit">Войти</button></p>
</form>
</body>
</html>
