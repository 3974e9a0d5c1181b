<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Пользователь</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listUsers.html">Пользователи</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Пользователь</h1>
<%@ include file="messages.jspf" %>
<c:if test="${not empty user}">
<table>
    <tr><th>Логин</th><td><c:out value="${user.login}"/></td></tr>
    <tr><th>Фамилия</th><td><c:out value="${user.lastName}"/></td></tr>
    <tr><th>Имя</th><td><c:out value="${user.firstName}"/></td></tr>
    <tr><th>Отчество</th><td><c:out value="${user.secondName}"/></td></tr>
    <tr><th>Роль</th><td><c:out value="${roleOptions[user.role]}"/></td></tr>
    <tr><th>Статус</th><td><c:out value="${statusOptions[user.status]}"/></td></tr>
    <tr><th>Организация</th><td><c:out value="${user.providerName}"/></td></tr>
</table>
<p>
    <a href="${ctx}/editUser.html?guid=${user.guid}">Изменить</a> |
    <a href="${ctx}/changeUserPassword.html?guid=${user.guid}">Сменить пароль</a>
</p>
<form method="post" action="${ctx}/deleteUser.html">
    <input type="hidden" name="guid" value="${user.guid}">
    <button type="submit">Удалить</button>
</form>
</c:if>
</body>
</html>
