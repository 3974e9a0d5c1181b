<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Пользователи</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Пользователи</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="userSearchCriteria" method="post" action="${ctx}/searchUsers.html">
    <label>Логин: <form:input path="login"/></label>
    <label>Фамилия: <form:input path="lastName"/></label>
    <label>Имя: <form:input path="firstName"/></label>
    <label>Отчество: <form:input path="secondName"/></label>
    <label>Роль: <form:select path="role"><form:option value="">любая</form:option><form:options items="${roleOptions}"/></form:select></label>
    <label>Статус: <form:select path="status"><form:option value="">любой</form:option><form:options items="${statusOptions}"/></form:select></label>
    <button type="submit">Найти</button>
</form:form>
<p><a href="${ctx}/createUser.html">Новый пользователь</a></p>
<c:set var="list" value="${usersList}"/>
<c:set var="listUrl" value="${ctx}/listUsers.html"/>
<c:set var="pageOptions" value="${usersPageOptions}"/>
<%@ include file="paging.jspf" %>
<table border="1">
    <tr>
        <th><a href="${listUrl}?sort=login&amp;dir=${list.sort == 'login' ? nextDir : 'ASC'}">Логин</a></th>
        <th><a href="${listUrl}?sort=lastName&amp;dir=${list.sort == 'lastName' ? nextDir : 'ASC'}">Фамилия</a></th>
        <th><a href="${listUrl}?sort=firstName&amp;dir=${list.sort == 'firstName' ? nextDir : 'ASC'}">Имя</a></th>
        <th>Отчество</th>
        <th>Роль</th>
        <th>Статус</th>
        <th></th>
    </tr>
    <c:forEach items="${list.pageList}" var="u">
        <tr>
            <td><a href="${ctx}/viewUser.html?guid=${u.guid}"><c:out value="${u.login}"/></a></td>
            <td><c:out value="${u.lastName}"/></td>
            <td><c:out value="${u.firstName}"/></td>
            <td><c:out value="${u.secondName}"/></td>
            <td><c:out value="${roleOptions[u.role]}"/></td>
            <td><c:out value="${statusOptions[u.status]}"/></td>
            <td>
                <a href="${ctx}/editUser.html?guid=${u.guid}">Изменить</a>
                <form method="post" action="${ctx}/deleteUser.html" style="display:inline">
                    <input type="hidden" name="guid" value="${u.guid}">
                    <button type="submit">Удалить</button>
                </form>
            </td>
        </tr>
    </c:forEach>
</table>
</body>
</html>
